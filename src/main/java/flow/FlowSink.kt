/*
 * A suspending receiver of values, taking one emit call per value.
 */
package flow

interface FlowSink {
    suspend fun emit(value: Any?)
}
