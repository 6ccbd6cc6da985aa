/*
 * Counts progress in bytes: each read call that returns data adds the number of bytes it returned
 * to the monitor. close always calls done, even when closing the wrapped stream fails.
 */
package net.dalvavo.emf.common.resource;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * An input stream that reports each byte read as one unit of work, and ends the task on close.
 */
public class ProgressInputStream extends FilterInputStream {

    private final IProgressMonitor monitor;

    public ProgressInputStream(InputStream in, IProgressMonitor monitor) {
        super(in);
        this.monitor = monitor;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            monitor.worked(1);
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // A read with len 0, or the -1 at end of stream, reports nothing; a read that returns 512
        // bytes adds 512.
        int n = super.read(b, off, len);
        if (n > 0) {
            monitor.worked(n);
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            monitor.done();
        }
    }
}
