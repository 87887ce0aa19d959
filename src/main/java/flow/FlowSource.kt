/*
 * collectFlow suspends while feeding a possibly null sink, then returns a value of any type.
 */
package flow

interface FlowSource {
    suspend fun collectFlow(sink: FlowSink?): Any?
}
