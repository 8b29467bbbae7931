/*
 * Stand-in for the game's native library (Cocos2d-x and the game's C++ code are not rebuilt here).
 * Each native method that the game's Java code declares prints its call with its arguments,
 * through System.out so that the JVM's output shows it in order.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jclass printStream = (*env)->GetObjectClass(env, out);
	jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, text));
}

static const char *chars(JNIEnv *env, jstring s) {
	return s == NULL ? NULL : (*env)->GetStringUTFChars(env, s, NULL);
}

static void release(JNIEnv *env, jstring s, const char *c) {
	if (s != NULL) (*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT void JNICALL Java_com_dortatra_saint_zhd_SDKBridge_nativePlatformTokenVerification(
		JNIEnv *env, jclass cls, jstring userId, jstring sessionId, jstring platformUserId) {
	const char *u = chars(env, userId), *s = chars(env, sessionId), *p = chars(env, platformUserId);
	char line[1024];
	snprintf(line, sizeof line, "native: nativePlatformTokenVerification(%s, %s, %s)",
			u ? u : "null", s ? s : "null", p ? p : "null");
	say(env, line);
	release(env, userId, u);
	release(env, sessionId, s);
	release(env, platformUserId, p);
}

JNIEXPORT void JNICALL Java_com_dortatra_saint_zhd_SDKBridge_nativePlatformLogout(JNIEnv *env, jclass cls) {
	say(env, "native: nativePlatformLogout()");
}

JNIEXPORT void JNICALL Java_com_dortatra_saint_Utility_nativeExitApp(JNIEnv *env, jclass cls) {
	say(env, "native: nativeExitApp()");
}
