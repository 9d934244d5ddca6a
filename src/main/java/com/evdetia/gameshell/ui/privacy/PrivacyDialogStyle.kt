/*
 * Enumerates two dialog style values that callers choose between, AgreeCancel or Confirm.
 */
package com.evdetia.gameshell.ui.privacy

enum class PrivacyDialogStyle {
    AgreeCancel,
    Confirm
}
