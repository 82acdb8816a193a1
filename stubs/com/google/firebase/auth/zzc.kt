// Stand-in for Firebase Auth's obfuscated additional-info class (zzc): type only.
package com.google.firebase.auth

class zzc
