package net.allavia.easyprojects.activity.webView

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication

class WebViewPresenter(val viewState: WebViewView) {

    private var urlLink = ""

    /**
     * Method for saving the URL link and loading it, or showing an error popup if it is empty.
     */
    fun setURLLink(text: String) {
        urlLink = text

        // check URL link
        if (urlLink != "") {
            // load url
            viewState.loadURL(urlLink)
        } else {
            // if url is empty we show information pop up
            viewState.showInformationPopup(
                EPApplication.getInstance().getString(R.string.error_load)
            )
        }
    }

    /**
     * Method for hide information popup.
     */
    fun hideInformationPopup() {
        viewState.hideInformationPopup()
    }
}
