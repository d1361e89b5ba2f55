package app.miteren.cn.mode;

/**
 * Practice modes; each constant's comment names the practice it selects.
 */
public enum PracticeType {
    // 考试
    EXAMINE,
    // 普通练习
    PRACTICE,
    //每日一练
    EVERYDAYPRACTICE,
    // 考点练习
    TESTPOINTPRACTICE,
    // 高频考点练习
    HIGHFREQUENTDATA,
    //错题练习
    ERRORPRACTICE,
    //笔记练习
    USERNOTEPRACTICE,
    //收藏练习
    COLLECTIONPRACTIVE
}
