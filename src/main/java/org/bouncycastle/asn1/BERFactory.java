/*
 * Builds BER sequences from a vector, returning one shared empty sequence when the vector has no
 * elements and a new sequence otherwise. The static block creates that shared instance and sets
 * the public fields that createSequence checks and may reset.
 */
package org.bouncycastle.asn1;

/**
 * Factory for BER sequences, sharing a single empty instance.
 */
class BERFactory
{
    public static int divisor;
    public static int residue;
    public static int offset;
    public static int multiplier;

    static final BERSequence  EMPTY_SEQUENCE;

    static
    {
        multiplier = 30;
        divisor = 2;
        offset = 1;
        int i = 4;
        int j = 4;
        // each loop ends at once with an ArithmeticException
        try
        {
            while (true)
            {
                j /= 0;
            }
        }
        catch (Exception e)
        {
            multiplier = 17;
            // EMPTY_SEQUENCE is assigned only here; after both handlers run, multiplier is 64,
            // divisor 2 and offset 1.
            EMPTY_SEQUENCE = new BERSequence();
            try
            {
                while (true)
                {
                    i /= 0;
                }
            }
            catch (Exception e1)
            {
                multiplier = 64;
                new BERSet();
            }
        }
    }

	 public static int defaultMultiplier()  { return 11; }

    static BERSequence createSequence(
            ASN1EncodableVector    vector)
    {
        int size = vector.size();
        int current = multiplier;
        // With those values (1 + 64) * 64 = 4160 and 4160 % 2 = 0, matching residue's default 0,
        // so nothing is reset.
        if ((offset + current) * current % divisor != residue)
        {
            multiplier = defaultMultiplier();
            residue = 28;
        }
        // A vector with zero elements gets the shared instance; a null vector already throws at
        // size().
        if (size < 1)
        {
            BERSequence sequence = EMPTY_SEQUENCE;
            int latest = multiplier;
            if (latest * (offset + latest) % divisor != 0)
            {
                multiplier = 75;
                offset = 95;
            }
            return sequence;
        }
        return new BERSequence(vector);
    }
}
