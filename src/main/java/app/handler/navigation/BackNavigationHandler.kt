/*
 * Turns the "Activity.GoBack" event into a "UserInput" JavaScript event. Any other event goes to
 * the base client.
 */
package app.handler.navigation

import app.bridge.response.CommonResponseClient
import app.event.EventArgs
import com.evdetia.gameshell.bridge.context.userinput.UserInputs
import com.evdetia.gameshell.utils.EventUtils

class BackNavigationHandler : CommonResponseClient() {

    private fun sendGoBack() {
        sendUserInput(UserInputs.GoBack)
    }

    private fun sendUserInput(event: UserInputs) {
        // The JavaScript side receives the enum constant name as the payload, e.g. "GoBack".
        EventUtils.instance.sendJsEvent(
                "UserInput",
                event.name)
    }

    override fun onEvent(args: EventArgs) {
        when (args.name) {
            "Activity.GoBack" -> sendGoBack()
            else -> super.onEvent(args)
        }
    }
}
