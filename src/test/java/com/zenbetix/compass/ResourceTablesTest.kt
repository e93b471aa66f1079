/*
 * Reflects over the nested id tables of ResourceIds and AppResources and checks that each id's
 * name matches its value, that each table's ids are distinct and share one upper 16 bits, and that
 * the package byte is 0x7f; then spot-checks a few ids.
 */
package com.zenbetix.compass

import app.resources.AppResources
import app.resources2.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Test

class ResourceTablesTest {
    private fun values(table: Class<*>) = table.declaredFields.associate { it.name to it.getInt(null) }

    @Test
    fun eachIdKeepsItsValueAndItsKindsByte() {
        for (table in ResourceIds::class.java.declaredClasses) {
            for ((name, value) in values(table)) assertEquals(name, "Id$value")
        }
        // StyleableIds is skipped because it holds an int array, which getInt cannot read.
        for (table in AppResources::class.java.declaredClasses.filter { it != AppResources.StyleableIds::class.java }) {
            val ids = values(table).values
            assertEquals(table.simpleName, ids.size, ids.toSet().size)
            // For example, 0x7f090004 ushr 16 is 0x7f09, so every ViewIds entry must begin 0x7f09.
            assertEquals(table.simpleName, setOf(ids.first() ushr 16), ids.map { it ushr 16 }.toSet())
            assertEquals(0x7f, ids.first() ushr 24)
        }
        assertEquals(AppResources.ThemeIds.themeLowerA, AppResources.StyleableIds.styleableIdArray[AppResources.StyleableIds.styleableZero])
        assertEquals(0x7f090004, AppResources.ViewIds.viewLowerA)
        assertEquals(2131492948, ResourceIds.LayoutIds.Id2131492948)
    }
}
