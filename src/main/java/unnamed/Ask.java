/*
 * Pairs an address string with a StreamVariant and compares them by value: equals checks the
 * address null-safely and the identity by reference, and hashCode mixes the same two fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Ask {
   public final String address;
   public final StreamVariant identity;

   public Ask(String address, StreamVariant identity) {
      this.address = address;
      this.identity = identity;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Ask)) {
         return false;
      } else {
         Ask ask = (Ask) other;
         if (!Intrinsics.areEqual(this.address, ask.address)) {
            return false;
         } else {
            return this.identity == ask.identity;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The hash is the address hash times 31 plus the identity hash, with 0 for a null identity;
      // hashes 10 and 3 give 313.
      int addressHash = this.address.hashCode();
      StreamVariant identity = this.identity;
      int identityHash;
      if (identity == null) {
         identityHash = 0;
      } else {
         identityHash = identity.hashCode();
      }

      return addressHash * 31 + identityHash;
   }

   @Override
   public final String toString() {
      String address = this.address;
      return "Ask(address=" + address + ", identity=" + this.identity + ')';
   }
}
