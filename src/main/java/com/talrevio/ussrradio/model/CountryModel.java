package com.talrevio.ussrradio.model;

import com.talrevio.ussrradio.ypylibs.model.AbstractModel;

/**
 * A country of the radio API ({"id","name"}); its radios are asked for by its id.
 */
public class CountryModel extends AbstractModel {
}
