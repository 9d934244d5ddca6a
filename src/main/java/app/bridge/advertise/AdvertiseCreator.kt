/*
 * Adds a createAdvertise action to the advertise bridge client and answers it synchronously.
 * invokeForResult intercepts that action name and passes every other action to BaseResponseClient.
 * The create path looks up the advertise registered under the invoke target and requires it to
 * also be an AdvertiseFactory. It then reads the target type and config object from the request
 * parameters and asks the factory for a new instance. Each failed check returns a fail result
 * instead of throwing.
 */
package app.bridge.advertise

import android.util.Log
import ad.invoke.ActionParams
import app.bridge.request.RequestInfo
import app.bridge.response.BridgeResult

private const val TAG = "BaseResponseClient"

abstract class AdvertiseCreator : BaseResponseClient() {
    /**
     * Exceptions from parameter parsing or from the factory are caught below and turned into an
     * exception result.
     */
    private fun createAdvertiseOfType(advertiseType : String, request: RequestInfo) : BridgeResult {
        try {
            if(advertiseType.isEmpty()) {
                return BridgeResult.ofFail("invalid params. no type! request=>[$request]")
            }

            val factory = this.findAdvertise(advertiseType);
            // Fails both when no advertise is registered under this name and when the registered
            // one cannot build others.
            if(factory !is AdvertiseFactory) {
                return BridgeResult.ofFail("cannot create new advertise of type=>[$advertiseType]");
            }

            val params = ActionParams()
            params.parseParams(request.parameters);
            val targetAdvertiseType = params.getType();
            if(targetAdvertiseType.isEmpty()) {
                return BridgeResult.ofFail("[$advertiseType] target type NOT specified! params=>[${request.parameters}]");
            }

            val advertiseConfigs = params.getObject("config");
            if(null == advertiseConfigs) {
                return BridgeResult.ofFail("type config NOT specified! params=>[${request.parameters}]");
            }

            // Only a non-null instance counts as success, and the result then carries just true.
            val instance = factory.create(targetAdvertiseType, advertiseConfigs);
            if(null == instance) {
                return BridgeResult.ofFail("create new advertise fail! type=>[$advertiseType], params=>[$params]");
            }

            Log.i(TAG, "onCreateAdvertise: create new advertise success! type=>[$advertiseType]");

            return BridgeResult.ofSuccess(true);
        }
        catch(ex : Exception) {
            Log.e(TAG, "onCreateAdvertise: request=>[$request]", ex);
            return BridgeResult.ofException(ex.message ?: "create advertise error. request=>[$request]")
        }
    }

    override fun invokeForResult(invokeName: String, invokeAction: String, request: RequestInfo): BridgeResult {
        return when (invokeAction) {
            Companion.CREATE_ADVERTISE -> {
                return createAdvertiseOfType(invokeName, request)
            }
            else -> super.invokeForResult(invokeName, invokeAction, request);
        }
    }

    companion object {
        const val CREATE_ADVERTISE = "createAdvertise";
    }
}
