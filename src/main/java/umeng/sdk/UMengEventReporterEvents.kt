/*
 * Names the event and argument key that UMengEventReporter handles to add translators.
 */
package umeng.sdk

object UMengEventReporterEvents {
    const val ADD_TRANSLATOR_CONFIG_EVENT = "UMengEventReporterEvents.AddTranslatorConfig"
    const val TRANSLATOR_CONFIG_ARG = "TranslatorConfig"
}
