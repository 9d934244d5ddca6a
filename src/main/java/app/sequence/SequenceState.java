/*
 * Holds one mutable sequence number that other threads can see updated.
 */
package app.sequence;

public class SequenceState {
    /**
     * Volatile makes each write visible to reading threads.
     */
    public volatile long sequenceNumber;

    public SequenceState(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
