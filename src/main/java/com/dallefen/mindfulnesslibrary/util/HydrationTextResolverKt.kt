/*
 * Turns raw hydration level, type and volume codes into localized text. Each input is normalized,
 * passed through a small alias table and built into a dotted key such as hydration.type.coffee,
 * and that key is looked up by name. When no text is found, the result falls back to the raw level
 * or to a humanized code. The underscore resource-name helpers and the prompt formatter are plain
 * string functions that need no Context.
 */
@file:JvmName("HydrationTextResolverKt")

package com.dallefen.mindfulnesslibrary.util

import android.content.Context
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.CVResources

/**
 * Keys are written in normalized form (lowercase, straight apostrophe, single spaces), because
 * lookups use the normalized input.
 */
private val HydrationLevelDescriptionAliases: Map<String, String> = mapOf(
    "good start! keep going!" to "level2",
    "you're on track!" to "level3",
    "you're well hydrated!" to "level6"
)

/**
 * Maps an alternate type code to its canonical one; codes not listed pass through unchanged.
 */
private val HydrationTypeAliases: Map<String, String> = mapOf(
    "soda" to "sparkling_water"
)

private val HydrationVolumeAliases: Map<String, String> = mapOf(
    "one_cup" to "cup"
)

/**
 * 将饮水等级状态映射为饮水等级文案。
 *
 * 参数/返回值：
 * - `rawLevel`：原始状态值；支持 `level1-6`
 *   以及固定英文 `good start! keep going!`、`you're on track!`、`you're well hydrated!`。
 * - 返回当前语言环境中的饮水等级文案；映射缺失时回退到原始值（null 时为空字符串）。
 *
 * 执行流程：
 * 1. 去除首尾空白并归一化大小写、撇号和空白。
 * 2. 若输入已经是 `level1-level6`，直接构造 `hydration.levelN.desc` 固定 key。
 * 3. 若输入是固定英文状态，通过别名映射到 level key。
 * 4. 通过 `CVResources.cvStringByName` 读取当前语言资源；读取成功就返回，否则回退。
 */
fun Context.resolveHydrationLevelText(rawLevel: String?): String {
    // The fallback keeps the caller's original spelling, so an unknown value such as "Level7 " is
    // returned untrimmed.
    val fallback = rawLevel ?: ""
    val resourceKey = hydrationLevelDotKey(rawLevel) ?: return fallback
    return resolveHydrationString(resourceKey) ?: fallback
}

/**
 * 将饮水类型 code 解析为当前语言的展示文案。
 *
 * 参数/返回值：
 * - `code`：饮水类型的原始 code，例如 `coffee`。
 * - 返回本地化类型名称；资源缺失时回退到由 code 生成的可读名称。
 *
 * 执行流程：
 * 1. 归一化输入 code，兼容大小写和空白差异。
 * 2. 读取 `hydration.type.*` 资源；未命中时返回可读化后的 code。
 */
fun Context.resolveHydrationTypeDisplayName(code: String?): String {
    // Computed first because it is returned both when the code normalizes to nothing and when no
    // resource text exists.
    val fallback = humanizeHydrationCode(code)
    val resourceKey = hydrationTypeDotKey(code) ?: return fallback
    return resolveHydrationString(resourceKey) ?: fallback
}

/**
 * 将饮水容量 code 解析为当前语言的展示文案。
 *
 * 参数/返回值：
 * - `code`：饮水容量的原始 code，例如 `small_size`。
 * - 返回本地化容量名称；资源缺失时回退到由 code 生成的可读名称。
 *
 * 执行流程：
 * 1. 归一化输入 code。
 * 2. 读取 `hydration.volume.type.*` 资源；未命中时返回可读化后的 code。
 */
fun Context.resolveHydrationVolumeDisplayName(code: String?): String {
    val fallback = humanizeHydrationCode(code)
    val resourceKey = hydrationVolumeDotKey(code) ?: return fallback
    return resolveHydrationString(resourceKey) ?: fallback
}

/**
 * 格式化饮水页选择引导文案。
 *
 * 参数/返回值：
 * - `typeLabel`：饮水类型展示名。
 * - `percentValue`：百分比数值。
 * - 返回最终展示给用户的文案。
 *
 * 执行流程：
 * 1. 通过 `CVResources` 读取 `hydration_select_prompt` 模板。
 * 2. 先用 `%s` 替换类型名称，再依次处理 `%s%%`、`%s%` 和 `%s` 形式的百分比占位符。
 */
fun Context.formatHydrationSelectPrompt(typeLabel: String, percentValue: Int): String {
    val promptTemplate = CVResources.cvText(R.string.hydration_select_prompt).toString()
    return formatHydrationSelectPromptTemplate(
        template = promptTemplate,
        typeLabel = typeLabel,
        percentValue = percentValue
    )
}

/**
 * Example: "Good start! Keep going!" normalizes to an alias key and yields
 * "hydration.level2.desc"; unrecognized text yields null.
 */
internal fun hydrationLevelDotKey(rawLevel: String?): String? {
    val token = hydrationLevelToken(rawLevel) ?: return null
    return "hydration.${token}.desc"
}

internal fun hydrationTypeDotKey(code: String?): String? {
    val canonicalCode = canonicalHydrationTypeCode(code) ?: return null
    return "hydration.type.${canonicalCode}"
}

internal fun hydrationVolumeDotKey(code: String?): String? {
    val canonicalCode = canonicalHydrationVolumeCode(code) ?: return null
    return "hydration.volume.type.${canonicalCode}"
}

internal fun hydrationLevelResourceName(rawLevel: String?): String? {
    return hydrationLevelDotKey(rawLevel)?.let { hydrationResourceName(it) }
}

internal fun hydrationTypeResourceName(code: String?): String? {
    return hydrationTypeDotKey(code)?.let { hydrationResourceName(it) }
}

internal fun hydrationVolumeResourceName(code: String?): String? {
    return hydrationVolumeDotKey(code)?.let { hydrationResourceName(it) }
}

/**
 * Every dot becomes an underscore, e.g. hydration.type.coffee becomes hydration_type_coffee.
 */
internal fun hydrationResourceName(dotKey: String): String {
    return dotKey.replace('.', '_')
}

internal fun formatHydrationSelectPromptTemplate(
    template: String,
    typeLabel: String,
    percentValue: Int
): String {
    val percentageText = "${percentValue}%"
    // Order matters: the type label takes the first %s, and the longer percent forms are tried
    // before the bare %s. With Tea and 50, "Drink %s: %s%%" becomes "Drink Tea: 50%" instead of
    // keeping a stray percent sign.
    var resolved = template.replaceFirst("%s", typeLabel)
    resolved = resolved.replaceFirst("%s%%", percentageText)
    resolved = resolved.replaceFirst("%s%", percentageText)
    resolved = resolved.replaceFirst("%s", percentValue.toString())
    return resolved
}

private fun Context.resolveHydrationString(dotKey: String): String? {
    val text = CVResources.cvStringByName(
        dotKey,
        *emptyArray<Any>(),
        default = ""
    )
    // A lookup that finds no text, or only empty text, becomes null here so callers use their
    // fallback.
    return text.ifEmpty { null }
}

private fun hydrationLevelToken(rawLevel: String?): String? {
    val normalized = normalizeHydrationLookup(rawLevel) ?: return null
    // Exact match only: "level 2" or "level7" fails here and is then tried against the alias
    // table.
    if (Regex("level[1-6]").matches(normalized)) {
        return normalized
    }
    return HydrationLevelDescriptionAliases[normalized]
}

private fun canonicalHydrationTypeCode(code: String?): String? {
    val normalized = normalizeHydrationLookup(code) ?: return null
    // Example: " SODA " normalizes to "soda" and maps to sparkling_water; "coffee" has no alias
    // and is used as is.
    return HydrationTypeAliases[normalized] ?: normalized
}

private fun canonicalHydrationVolumeCode(code: String?): String? {
    val normalized = normalizeHydrationLookup(code) ?: return null
    return HydrationVolumeAliases[normalized] ?: normalized
}

/**
 * Whitespace-only input counts as missing. Curly and backtick apostrophes become straight ones,
 * and runs of whitespace collapse to one space before lowercasing, so "You’re  on track!" matches
 * an alias key.
 */
private fun normalizeHydrationLookup(value: String?): String? {
    val normalized = value
        ?.trim()
        ?: return null
    if (normalized.isEmpty()) {
        return null
    }
    return normalized
        .replace('\u2019', '\'')
        .replace('`', '\'')
        .replace(Regex("\\s+"), " ")
        .lowercase()
}

/**
 * Example: "small_size" or "SMALL-size" becomes "Small Size"; repeated separators leave no gaps
 * because blank pieces are filtered out, and null gives an empty string.
 */
private fun humanizeHydrationCode(code: String?): String {
    return code
        .orEmpty()
        .replace("_", " ")
        .replace("-", " ")
        .trim()
        .lowercase()
        .split(" ")
        .filter { it.isNotBlank() }
        .joinToString(" ") { part -> part.replaceFirstChar { it.uppercase() } }
}
