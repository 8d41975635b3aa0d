/*
 * A process-wide holder of saved open flags, one per group, empty at first.
 */
package mobilesdk.ui.adapter

/**
 * Which groups of the privacy categories list were open when their states were last saved.
 */
object ExpandedStateHolder {
    var expandedStates: BooleanArray = BooleanArray(0)
}
