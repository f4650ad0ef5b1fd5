// Stand-in for the POS terminal SDK's card-reader constants (vendor SDK, not served): the name of the one card type
// that the SDK's CardTypeEnum takes from here.
package lib.pos.sdk.service.card.reader.constants;

public interface CardTypeNames {
    String INDUSTRY_CARD = "INDUSTRY_CARD";
}
