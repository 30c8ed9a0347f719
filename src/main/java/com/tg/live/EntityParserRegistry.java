/*
 * Maps entity classes to ParserInfo records, each naming a static parse method and the utility
 * class that declares it. The static block fills a shared map once, when the class is first
 * loaded. After that the map is only read. MessageCodec receives an instance through
 * AppInitializer and looks up parsers with findParser, and every instance shares the same map.
 */
package com.tg.live;

import com.tg.live.entity.ALInfoBean;
import com.tg.live.entity.ChangeUserCDNResultBean;
import com.tg.live.entity.CrownInfo;
import com.tg.live.entity.EntityParseUtil;
import com.tg.live.entity.InterceptGiftBean;
import com.tg.live.entity.MoneyBoxResultBean;
import com.tg.live.entity.PackageGiftUseBean;
import com.tg.live.entity.RidePetInfoBean;
import com.tg.live.entity.ThreeHourRankBean;
import com.tg.live.entity.WelcomeMsgBean;
import com.tg.live.entity.mytask.MytaskParseUtil;
import com.tg.live.entity.mytask.RewardBean;
import com.tiange.codec.meta.ParserIndex;
import com.tiange.codec.meta.ParserInfo;

import java.util.HashMap;
import java.util.Map;

public final class EntityParserRegistry implements ParserIndex {

    /**
     * Keyed by ParserInfo.getType(), so a second registration for the same class replaces the
     * first.
     */
    private static final Map<Class<?>, ParserInfo> parsersByType = new HashMap<>();

    static {
        registerParser(new ParserInfo("parseInterceptGiftBean", InterceptGiftBean.class, EntityParseUtil.class));
        registerParser(new ParserInfo("parseCrownInfo", CrownInfo.class, EntityParseUtil.class));
        registerParser(new ParserInfo("parseRidePetInfoBean", RidePetInfoBean.class, EntityParseUtil.class));
        registerParser(new ParserInfo("parseWelcomeMsgBean", WelcomeMsgBean.class, EntityParseUtil.class));
        registerParser(new ParserInfo("parseMoneyBoxResultBean", MoneyBoxResultBean.class, EntityParseUtil.class));
        registerParser(new ParserInfo("parseChangeUserCDNResultBean", ChangeUserCDNResultBean.class, EntityParseUtil.class));
        registerParser(new ParserInfo("parseALInfoBean", ALInfoBean.class, EntityParseUtil.class));
        registerParser(new ParserInfo("parseThreeHourRankBean", ThreeHourRankBean.class, EntityParseUtil.class));
        registerParser(new ParserInfo("parsePackageGiftUseBean", PackageGiftUseBean.class, EntityParseUtil.class));
        // Unlike the other nine registrations, this one points at MytaskParseUtil rather than
        // EntityParseUtil.
        registerParser(new ParserInfo("parseRewardBean", RewardBean.class, MytaskParseUtil.class));
    }

    private static void registerParser(ParserInfo parser) {
        parsersByType.put(parser.getType(), parser);
    }

    @Override
    public ParserInfo findParser(Class<?> type) {
        // Returns null for any class not registered above, including subclasses of registered
        // types, because lookup is by exact key.
        return parsersByType.get(type);
    }
}
