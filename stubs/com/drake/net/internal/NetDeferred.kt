// Stand-in for Net (com.drake.net): the Deferred that Post/Get return (public here: the app wraps its own async in it).
package com.drake.net.internal

import kotlinx.coroutines.Deferred

class NetDeferred<M>(private val deferred: Deferred<M>) : Deferred<M> by deferred
