package app.ui.adapters

/**
 * Interface through which user actions on the publisher section are sent back
 */
interface PublisherListener {

    /**
     * called when user clicks on publisher section
     * @param position holds position of the element where click happened
     */
    fun onPublisherClick(position:Int)

    /**
     * called when user toggles consent to all
     * @param isTurned is updated consent state
     */
    fun onConsentClick(isTurned: Boolean)

    /**
     * called when user clicks on publisher's switch
     */
    fun onPublisherSwitchClick()

}
