/*
 * Stand-in for libMakSekure, the native library that LoadMakSekure loads. The real library hides
 * its strings and is not rebuilt here: each native method returns the value of an environment
 * variable, or an empty string when it is unset. It holds no URL or key of its own.
 *   xsdjzfrop()     -> MAKSEKURE_XSDJZFROP
 *   MitAdsService() -> MAKSEKURE_ADS_SERVICE (the ad service's base URL, ending in a slash)
 */
#include <jni.h>
#include <stdlib.h>

static jstring fromEnv(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

JNIEXPORT jstring JNICALL
Java_dream_villa_nature_livewallpaper_MitUtils_LoadMakSekure_xsdjzfrop(JNIEnv *env, jobject self) {
    return fromEnv(env, "MAKSEKURE_XSDJZFROP");
}

JNIEXPORT jstring JNICALL
Java_dream_villa_nature_livewallpaper_MitUtils_LoadMakSekure_MitAdsService(JNIEnv *env, jobject self) {
    return fromEnv(env, "MAKSEKURE_ADS_SERVICE");
}
