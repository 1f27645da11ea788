package com.dallefen.mindfulnesslibrary

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The library's code reads its resources through the committed R classes: each id its code uses
 * must name a resource of that type and name, not be missing nor handed by aapt to another one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommittedResourceIdsTest {

    @Test
    fun everyUsedCommittedIdIsItsOwnResource() {
        val src = File("src/main/java")
        val files = src.walkTopDown().filter { it.extension in setOf("kt", "java") }.toList()
        // (type, name) -> id of every committed R class
        val committed = files.filter { it.name == "R.java" }.flatMap { r ->
            val owner = Class.forName(r.relativeTo(src).path.removeSuffix(".java").replace('/', '.'))
            owner.declaredClasses.filter { it.simpleName != "styleable" }.flatMap { type ->
                type.declaredFields.map { (type.simpleName to it.name) to it.getInt(null) }
            }
        }.toMap()
        val ref = Regex("""\b\w*R\.(\w+)\.(\w+)""")
        val used = files.filter { it.name != "R.java" }
            .flatMap { f -> ref.findAll(f.readText()).map { it.groupValues[1] to it.groupValues[2] } }
            .filter { it in committed }.toSet()
        val res = ApplicationProvider.getApplicationContext<Application>().resources
        val wrong = used.filter { (type, name) ->
            val id = committed.getValue(type to name)
            runCatching { res.getResourceTypeName(id) != type || res.getResourceEntryName(id).replace('.', '_') != name }
                .getOrDefault(true)
        }
        assertTrue("${wrong.size} of ${used.size} used ids: $wrong", wrong.isEmpty())
    }
}
