/*
 * Declares a class whose companion object has no members.
 */
package app.sdk.registry.params

class ParamsFactory{

    companion object{

    }
}
