/*
 * Enumerates the three analysis views: overview, trends and compare.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport

enum class PerformanceAnalysisType { Overview, Trends, Compare }
