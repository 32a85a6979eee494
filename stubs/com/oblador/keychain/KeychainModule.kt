// Stand-in for react-native-keychain's KeychainModule, whose Android module can't be built here (it
// needs React Native and AndroidX AARs). Only what the app calls: the mutex its calls take and the
// storage over the app's SharedPreferences.
package com.oblador.keychain

import com.facebook.react.bridge.ReactApplicationContext
import kotlinx.coroutines.sync.Mutex
import unnamed.PrefsStorage

class KeychainModule(reactContext: ReactApplicationContext) {
  val mutex = Mutex()

  // Typed wider than PrefsStorage: the app casts it and rejects other storages.
  var prefsStorage: Any = PrefsStorage(reactContext)
}
