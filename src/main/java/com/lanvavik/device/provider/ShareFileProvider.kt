/*
 * Subclasses FileProvider without additions, so all behaviour is inherited from FileProvider.
 */
package com.lanvavik.device.provider

import androidx.core.content.FileProvider

class ShareFileProvider : FileProvider() {
}
