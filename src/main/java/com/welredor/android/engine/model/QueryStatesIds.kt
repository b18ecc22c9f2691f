package com.welredor.android.engine.model

import app.query2.QueryStates

/**
 * The cohorts of the user: the ids of the queries whose result is true, in order.
 */
fun cohortIds(queryStates: QueryStates): List<String> = queryStates.activeKeys.sorted()

/**
 * The segments of the user: the cohorts with a numeric id.
 */
fun segmentIds(queryStates: QueryStates): List<String> = cohortIds(queryStates).filter { it.toIntOrNull() != null }
