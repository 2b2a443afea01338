/*
 * Holds either a segment of type S or CLOSED. Reading segment throws when it holds CLOSED.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

@JvmInline
internal value class SegmentOrClosed<S : Segment<S>>(private val value: Any?) {
  public val isClosed: Boolean get() = value === CLOSED
  public val segment: S get() = if (value === CLOSED) error("Does not contain segment") else value as S
}
