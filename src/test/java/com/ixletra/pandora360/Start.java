/*
 * Splits the call list on semicolons and feeds each call, in order, to one GameHost built with
 * true.
 */
package com.ixletra.pandora360;

import org.junit.Test;
import org.junit.runner.RunWith;


/**
 * The program's start (README): runs the game activity and calls its public methods in the order
 * given by -Dcalls, e.g. -Dcalls='setAuthURL(http://app.example/auth);intiPf360();Pf360Login(false,menu)'.
 * The normal test run leaves it out.
 */
@RunWith(AppTestRunner.class)
public class Start {

    @Test
    public void run() {
        GameHost host = new GameHost(true);
        // Without -Dcalls only intiPf360 runs.
        for (String call : System.getProperty("calls", "intiPf360()").split(";")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            // Every entry needs an opening and a closing parenthesis; without one, indexOf gives
            // -1 and substring throws, ending the run.
            String name = call.substring(0, call.indexOf('('));
            String inside = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')).trim();
            // split with -1 keeps empty arguments, so f(a,) passes two strings, the second empty;
            // arguments are not trimmed, so Pf360Login(false, menu) passes " menu".
            Object[] args = inside.isEmpty() ? new Object[0] : inside.split(",", -1);
            System.out.println("call " + call);
            host.call(name, args);
        }
    }
}
