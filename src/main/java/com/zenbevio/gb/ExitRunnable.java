/*
 * Runnable that ends the whole process with exit status 0 when run.
 */
package com.zenbevio.gb;

final class ExitRunnable implements Runnable {
    public void run() {
        System.exit(0);
    }
}
