/*
 * Stand-in for the payment gateway SDK (PayUmoney), which can't be had here: no registry serves it.
 * pay() answers at once through the callback: unpaid, unless a test has called setPaid(true).
 * Only tests call setPaid.
 */
package gateway;

public class PaymentGateway {

    public interface Callback {
        void onResult(boolean paid);
    }

    private static boolean paid = false;

    public static void setPaid(boolean paid) {
        PaymentGateway.paid = paid;
    }

    public static void pay(String amount, String txnid, Callback callback) {
        callback.onResult(paid);
    }
}
