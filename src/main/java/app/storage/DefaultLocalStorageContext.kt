/*
 * Storage bridge client that uses SharedPreferencesStorage as its store.
 */
package app.storage

class DefaultLocalStorageContext: LocalStorageContext(SharedPreferencesStorage())
