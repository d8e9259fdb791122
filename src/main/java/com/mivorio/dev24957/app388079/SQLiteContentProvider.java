/*
 * Abstract content provider base that keeps a per-thread transaction flag.
 */
package com.mivorio.dev24957.app388079;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    /**
     * Each thread sees its own value, null until set.
     */
    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();
}
