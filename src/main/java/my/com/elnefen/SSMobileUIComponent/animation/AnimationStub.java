/*
 * Declares an empty final class with no members or behaviour.
 */
package my.com.elnefen.SSMobileUIComponent.animation;

final public class AnimationStub {

}
