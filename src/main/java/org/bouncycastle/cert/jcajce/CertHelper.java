/*
 * Delegates certificate factory creation to a subclass and returns the factory it creates.
 * getCertificateFactory checks static state before and after the delegated call.
 */
package org.bouncycastle.cert.jcajce;

import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

abstract class CertHelper
{
    /**
     * Static, so shared by every instance, and starts at 0.
     */
    public static int expectedRemainder;
    public static int stateModulus = 2;
    public static int stateValue = 36;
    public static int stateOffset = 1;

    public static int computeState()
    {
        return 66;
    }

    protected abstract CertificateFactory createCertificateFactory(String type)
            throws CertificateException, NoSuchProviderException;

    public CertificateFactory getCertificateFactory(String type)
            throws NoSuchProviderException, CertificateException
    {
        // opaque state bookkeeping around the factory creation
        if ((stateOffset + stateValue) * stateValue % stateModulus != expectedRemainder)
        {
            // With the defaults, (1 + 36) * 36 % 2 = 0, which matches expectedRemainder's 0, so
            // this branch is skipped.
            stateValue = computeState();
            expectedRemainder = computeState();
        }

        // An exception from the subclass propagates unchanged, and the second check is not
        // reached.
        CertificateFactory cf = createCertificateFactory(type);

        if ((stateOffset + stateValue) * stateValue % stateModulus != expectedRemainder)
        {
            stateValue = 93;
            expectedRemainder = computeState();
        }

        return cf;
    }
}
