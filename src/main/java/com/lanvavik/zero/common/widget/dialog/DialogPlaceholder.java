/*
 * Declares an empty final class that has no declared members.
 */
package com.lanvavik.zero.common.widget.dialog;

public final class DialogPlaceholder {
}
