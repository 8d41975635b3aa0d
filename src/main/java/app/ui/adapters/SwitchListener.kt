package app.ui.adapters

/**
 * Interface used for click events on group items.
 */
interface SwitchListener {
  /**
   * Interface method called whenever switch is being clicked.
   * @param position describes position of holder in adapter
   */
  fun onSwitchClicked(position: Int)

  /**
   * Interface method called whenever title of group is being clicked.
   * @param id describes id of item which caused callback
   * @param position describes position of holder in adapter
   */
  fun onItemNameClicked(id: Int, position: Int)
}
