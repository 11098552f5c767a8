/*
 * Holds one shared UTF-8 Charset, looked up once when the class loads.
 */
package com.startapp.b.a.c;

import java.nio.charset.Charset;

public final class c {

    public static Charset a = Charset.forName("UTF-8");
}
