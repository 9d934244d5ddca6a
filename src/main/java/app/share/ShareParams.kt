/*
 * Holds the title, image, description and link of a share request, each defaulting to empty.
 */
package app.share

import app.support.JsonModel

class ShareParams : JsonModel() {
    var title = ""
    var image = ""
    var desc = ""
    var url = ""
}
