/*
 * Holds an ad's load state, which can be set directly or moved by switchState; switchState accepts
 * only the moves listed in a transition table shared by every instance.
 */
package com.evdetia.gameshell.bridge.context.advertise

import android.util.Log

/**
 * 广告加载状态
 */
class LoadingStatus(state: LoadState) {

    enum class LoadState {
        None,
        Loading,
        Loaded,
    }

    companion object {
        private const val TAG = "LoadingStatus"

        // 每个状态允许切换到的目标状态
        private val transitions: HashMap<LoadState, List<LoadState>>

        /**
         * Allowed moves: None to None or Loading, Loading to None or Loaded, and Loaded to None or
         * Loading. Loaded can only be reached from Loading, so None to Loaded is refused.
         */
        init {
            transitions = hashMapOf(
                LoadState.None to listOf(LoadState.None, LoadState.Loading),
                LoadState.Loading to listOf(LoadState.None, LoadState.Loaded),
                LoadState.Loaded to listOf(LoadState.None, LoadState.Loading)
            )
        }

        fun createDefault(): LoadingStatus {
            return LoadingStatus(LoadState.None)
        }
    }

    private var state: LoadState = LoadState.None

    init {
        // The constructor argument replaces the None default as soon as the object is built.
        this.state = state
    }

    fun getState(): LoadState {
        return this.state
    }

    fun isState(expectState: LoadState): Boolean {
        return this.state == expectState
    }

    /**
     * Skips the transition table, so any state can be forced, for example for a reset.
     */
    fun setState(newState: LoadState) {
        synchronized(this) {
            this.state = newState
        }
    }

    /**
     * Stores newState and returns true only if the table lists it for the current state. For
     * example, Loading to Loaded returns true, and a later Loaded to Loaded returns false with the
     * state unchanged.
     */
    fun switchState(newState: LoadState): Boolean {
        synchronized(this) {
            try {
                val supportStates = transitions[this.state] ?: return false
                if (!supportStates.contains(newState)) {
                    return false
                }

                this.state = newState
                return true
            } catch (e: Exception) {
                Log.i(TAG, "switchState: switch state error! current=>[${this.state.name}], newState=>[${newState.name}]")
                return false
            }
        }
    }
}
