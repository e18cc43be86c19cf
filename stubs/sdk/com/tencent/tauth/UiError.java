// Stand-in for the QQ sign-in SDK's error: the stand-in login never fails, so it carries nothing.
package com.tencent.tauth;

public class UiError {
}
