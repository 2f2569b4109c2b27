// Stand-in for Firebase KTX (not on Maven Central): the Firebase object the ktx extensions hang on.
package com.google.firebase.ktx

object Firebase
