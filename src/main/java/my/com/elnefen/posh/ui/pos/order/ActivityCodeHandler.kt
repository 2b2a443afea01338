package my.com.elnefen.posh.ui.pos.order

import my.com.elnefen.posh.model.vo.RoutingVO

/**
 * ActivityCodeHandler
 *
 * Reads the activity code of a routing result without routing to any screen.
 */
internal object ActivityCodeHandler : (RoutingVO?) -> Unit {
    override fun invoke(vo: RoutingVO?) {
        // A null routing result or a null activity code skips the conversion, and the converted
        // value is discarded, so calling this never routes.
        vo?.activityCode?.toInt()
    }
}
