package com.ld.sdk.account.api.result;

import java.util.List;

/** Risks the server sees on the account (e.g. a new device). */
public class CheckRiskBean {
    public List<String> riskTypes;
}
