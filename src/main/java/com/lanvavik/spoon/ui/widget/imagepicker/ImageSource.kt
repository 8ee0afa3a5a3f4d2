package com.lanvavik.spoon.ui.widget.imagepicker

/** Where [ImagePicker] takes the picture from. */
enum class ImageSource {
    CAMERA,
    GALLERY
}
