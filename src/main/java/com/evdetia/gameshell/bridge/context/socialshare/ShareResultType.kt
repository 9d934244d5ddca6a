/*
 * Names three possible outcomes of a social share: success, error or cancellation.
 */
package com.evdetia.gameshell.bridge.context.socialshare

enum class ShareResultType {
    Success,
    Error,
    Cancel,
}
