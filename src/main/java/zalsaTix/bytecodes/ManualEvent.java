/*
 * A signal that, once set, stays set and releases every current and later await caller; there is
 * no reset.
 */
package zalsaTix.bytecodes;

public final class ManualEvent {

    public ManualEvent(boolean signal) {
        this.signaled = signal;
    }

    private volatile boolean signaled;

    public void set() {
        if (this.signaled) {
            return;
        }
        synchronized (this) {
            this.signaled = true;
            this.notifyAll();
        }
    }

    public void await() {
        if (this.signaled) {
            return;
        }
        synchronized (this) {
            if (this.signaled) {
                return;
            }
            try {
                // The loop guards against spurious wakeups. An interrupt ends the wait without a
                // signal but restores the interrupt flag.
                while (!this.signaled) {
                    this.wait();
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }
}
