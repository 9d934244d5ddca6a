/*
 * Forwards report events to UMeng analytics and lets other code add translators at runtime. On
 * construction it installs a GroupTranslator preloaded with ReportConfig.channels and registers
 * with EventCenter. An ADD_TRANSLATOR_CONFIG_EVENT then adds further translators to that same
 * group. send turns each event into either a name-only or a parameterised MobclickAgent call,
 * converting values along the way.
 */
package umeng.sdk

import android.content.Context
import android.util.Log
import app.event.EventArgs
import app.event.EventCenter
import app.event.EventListener
import app.report.config.ReportConfig
import app.report.reporter.TranslatableReporter
import app.report.translator.GroupTranslator
import app.report.translator.TranslatorFilter
import com.evdetia.gameshell.report.ReportEvent
import com.umeng.analytics.MobclickAgent

class UMengEventReporter(appContext: Context) : TranslatableReporter(), EventListener {
    private val context: Context = appContext
    private val groupTranslator = GroupTranslator(true).also {
        it.addTranslators(ReportConfig.channels)
    }

    private fun addTranslatorConfig(args: EventArgs) {
        // A missing value or one that is not a List is logged and ignored.
        val translators = args.getValue(UMengEventReporterEvents.TRANSLATOR_CONFIG_ARG) as? List<TranslatorFilter>
        if (translators == null) {
            Log.e(TAG, "onAppendTranslatorConfig: invalid translator configs! args=>[$args]")
            return
        }
        groupTranslator.addTranslators(translators)
    }

    /**
     * Booleans become 1 or 0, Int, Long and String pass through, and anything else goes through
     * toString, so null becomes "null"; e.g. {win=true, score=3.5, lvl=2} yields {win=1,
     * score="3.5", lvl=2}.
     */
    private fun translateEventArgs(args: HashMap<String, Any?>): Map<String, Any> {
        val params = linkedMapOf<String, Any>()
        for ((key, value) in args) {
            val param = try {
                when (value) {
                    is Boolean -> if (value) 1 else 0
                    is Int, is Long, is String -> value
                    else -> value.toString()
                }
            } catch (e: Exception) {
                Log.e(TAG, "translateEventArgs: ", e)
                value ?: ""
            }
            params[key] = param
        }
        return params
    }

    override fun send(event: ReportEvent) {
        try {
            val eventArgs = event.eventArgs
            // Null or empty args use the name-only call; a failure in either branch is logged and
            // the event is dropped.
            if (eventArgs.isNullOrEmpty()) {
                Log.d(TAG, "doReportEvent: [${event.eventName}]")
                MobclickAgent.onEvent(context, event.eventName)
            } else {
                val params = translateEventArgs(eventArgs)
                Log.d(TAG, "doReportEvent: [${event.eventName} : $params]")
                MobclickAgent.onEventObject(context, event.eventName, params)
            }
        } catch (e: Exception) {
            Log.e(TAG, "reportEvent: report event => [$event]", e)
        }
    }

    /*
     * EventListener Bindings
     */
    override fun onEvent(args: EventArgs) {
        when (args.name) {
            UMengEventReporterEvents.ADD_TRANSLATOR_CONFIG_EVENT -> addTranslatorConfig(args)
        }
    }

    companion object {
        private const val TAG = "UMengEventReporter"
    }

    /**
     * Kotlin runs initializers and init blocks in declaration order, so this must stay below
     * groupTranslator or setTranslator would receive null.
     */
    init {
        setTranslator(groupTranslator)
        EventCenter.instance.register(this)
    }
}
