package com.zenbetix.compass.bean.style

/** One dial style: the dial and needle images under assets. */
data class ListCompass(val compass_path: String, val needle_path: String)
