package com.zenbetix.compass.bean.theme

/** One background image under assets. */
data class ListTheme(val path: String)
