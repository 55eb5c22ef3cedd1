package com.welbera.androidiptv.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun <T> Flow<T>.collectIn(scope: CoroutineScope, action: suspend (T) -> Unit): Job =
    scope.launch { collect { action(it) } }

// Collects only while the owner is at least started.
fun <T> Flow<T>.collectWithLifecycle(scope: CoroutineScope, owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).collectIn(scope, action)

// Like collectWithLifecycle, but a new value cancels the action still running for the previous one.
fun <T> Flow<T>.collectLatestWithLifecycle(scope: CoroutineScope, owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    scope.launch { flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).collectLatest(action) }

fun <T> MutableSharedFlow<T>.emitIn(scope: CoroutineScope, value: T): Job = scope.launch { emit(value) }
