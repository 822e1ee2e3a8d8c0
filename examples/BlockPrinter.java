/*
 * Starts a SerialDriver whose listener prints each received block with its client and block
 * number, on the port from the first argument or 2575, then prints the port that start returns.
 */
import CalreRa.DriverEventListener;
import CalreRa.SerialDriver;

/**
 * Starts a SerialDriver on the port given (default 2575) and prints each block it receives.
 */
public class BlockPrinter {

    public static void main(String[] args) throws Exception {
        SerialDriver driver = new SerialDriver(new DriverEventListener() {
            public void onDataIn(String client, long packetNumber, byte[] data) {
                System.out.println("client " + client + ", block " + packetNumber + ": " + new String(data));
            }
        }, null);
        int port = driver.start(args.length > 0 ? Integer.parseInt(args[0]) : 2575);
        System.out.println("Listening on port " + port);
        // Joining the current thread never returns, so main stays alive until the process is
        // stopped.
        Thread.currentThread().join();
    }
}
